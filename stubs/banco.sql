-- Stand-in for the company server's databases (MariaDB): the tables and columns that the app's
-- SQL names and reads, and a few rows to try it with. Loaded afresh by stubs/servidor.sh.
-- Passwords (MD5 in usuarios.Senha): motorista / viagem123 (module VIAGEMAPP), balcao / balcao123 (no access).

DROP DATABASE IF EXISTS dmjanus;
DROP DATABASE IF EXISTS dmcteos;
CREATE DATABASE dmjanus CHARACTER SET utf8mb4;
CREATE DATABASE dmcteos CHARACTER SET utf8mb4;

CREATE USER IF NOT EXISTS 'jviagens'@'localhost' IDENTIFIED BY 'jviagens';
GRANT ALL PRIVILEGES ON dmjanus.* TO 'jviagens'@'localhost';
GRANT ALL PRIVILEGES ON dmcteos.* TO 'jviagens'@'localhost';

USE dmjanus;

CREATE TABLE filiais (
    Filial INT NOT NULL PRIMARY KEY
);

CREATE TABLE usuarios (
    Usuario INT NOT NULL PRIMARY KEY,
    Login VARCHAR(30) NOT NULL UNIQUE,
    Senha CHAR(32) NOT NULL,
    Nome VARCHAR(60) NOT NULL
);

CREATE TABLE usu_permissoes (
    Usuario INT NOT NULL,
    Modulo VARCHAR(20) NOT NULL,
    Acessa TINYINT NOT NULL DEFAULT 0,
    PRIMARY KEY (Usuario, Modulo)
);

CREATE TABLE clientes (
    Cliente INT NOT NULL PRIMARY KEY,
    Nome VARCHAR(60) NOT NULL,
    CPFCNPJ VARCHAR(14) NOT NULL,
    EMail VARCHAR(100) NOT NULL DEFAULT '',
    Telefone1 VARCHAR(15) NOT NULL DEFAULT '',
    Telefone2 VARCHAR(15) NOT NULL DEFAULT '',
    CEP INT NOT NULL DEFAULT 0,
    Endereco VARCHAR(100) NOT NULL DEFAULT '',
    Numero VARCHAR(10) NOT NULL DEFAULT '',
    Complemento VARCHAR(100) NOT NULL DEFAULT '',
    Bairro VARCHAR(30) NOT NULL DEFAULT '',
    Cidade VARCHAR(60) NOT NULL DEFAULT '',
    UF CHAR(2) NOT NULL DEFAULT ''
);

CREATE TABLE codmunicipios (
    Codigo INT NOT NULL PRIMARY KEY,
    Nome VARCHAR(60) NOT NULL,
    UF CHAR(2) NOT NULL
);

USE dmcteos;

CREATE TABLE codmunicipios LIKE dmjanus.codmunicipios;

CREATE TABLE viagens (
    Id INT NOT NULL PRIMARY KEY,
    DataSaida DATETIME NOT NULL,
    DataRetorno DATETIME NOT NULL,
    Saida INT NOT NULL,
    Chegada INT NOT NULL,
    Encerrada TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE viagens_roteiro (
    Viagem INT NOT NULL,
    Cidade INT NOT NULL,
    Ordem INT NOT NULL DEFAULT 0,
    PRIMARY KEY (Viagem, Cidade)
);

CREATE TABLE viagens_lugares (
    Viagem INT NOT NULL,
    Poltrona INT NOT NULL,
    Tipo VARCHAR(2) NOT NULL DEFAULT 'DP',
    Reservada TINYINT NOT NULL DEFAULT 0,
    Confirmada TINYINT NOT NULL DEFAULT 0,
    Cliente INT NOT NULL DEFAULT 0,
    Faturado TINYINT NOT NULL DEFAULT 0,
    Cortesia TINYINT NOT NULL DEFAULT 0,
    Bagagem TINYINT NOT NULL DEFAULT 0,
    BagagemKg DECIMAL(10,3) NOT NULL DEFAULT 0,
    BagagemVol INT NOT NULL DEFAULT 0,
    Embarque INT NOT NULL DEFAULT 0,
    Local VARCHAR(60) NOT NULL DEFAULT '',
    Operador INT NOT NULL DEFAULT 0,
    DataHora DATETIME NULL,
    Valor DECIMAL(10,2) NOT NULL DEFAULT 0,
    PRIMARY KEY (Viagem, Poltrona, Tipo)
);

CREATE TABLE viagens_volumes (
    Viagem INT NOT NULL,
    Cliente INT NOT NULL,
    ChaveNFe VARCHAR(44) NOT NULL DEFAULT '',
    Volumes INT NOT NULL DEFAULT 0,
    Peso DECIMAL(10,3) NOT NULL DEFAULT 0,
    Valor DECIMAL(10,2) NOT NULL DEFAULT 0,
    Pago DECIMAL(10,2) NOT NULL DEFAULT 0,
    VlrPagar DECIMAL(10,2) NOT NULL DEFAULT 0,
    DataPagto DATETIME NULL,
    Entrega INT NOT NULL DEFAULT 0,
    Local VARCHAR(60) NOT NULL DEFAULT '',
    Despacho INT NOT NULL DEFAULT 0,
    Retirado TINYINT NOT NULL DEFAULT 0,
    DataHora DATETIME NULL,
    NomeDespacho VARCHAR(60) NOT NULL DEFAULT '',
    CodigoLocal INT NOT NULL DEFAULT 0,
    LocalAtual VARCHAR(40) NOT NULL DEFAULT '',
    KEY (Viagem, Cliente)
);

CREATE TABLE clientes (
    Id INT NOT NULL PRIMARY KEY,
    Nome VARCHAR(60) NOT NULL,
    CPFCNPJ VARCHAR(14) NOT NULL
);

-- Rows to try the app with

INSERT INTO dmjanus.filiais VALUES (1);

INSERT INTO dmjanus.usuarios VALUES
    (1, 'motorista', MD5('viagem123'), 'João Motorista'),
    (2, 'balcao', MD5('balcao123'), 'Maria Balcão');

INSERT INTO dmjanus.usu_permissoes VALUES
    (1, 'VIAGEMAPP', 1),
    (2, 'VIAGEMAPP', 0);

INSERT INTO dmjanus.codmunicipios VALUES
    (3550308, 'São Paulo', 'SP'),
    (3509502, 'Campinas', 'SP'),
    (3170206, 'Uberlândia', 'MG'),
    (3106200, 'Belo Horizonte', 'MG'),
    (3304557, 'Rio de Janeiro', 'RJ'),
    (4106902, 'Curitiba', 'PR');
INSERT INTO dmcteos.codmunicipios SELECT * FROM dmjanus.codmunicipios;

INSERT INTO dmjanus.clientes VALUES
    (101, 'Ana Souza', '12345678901', 'ana@exemplo.com.br', '(11) 91234-0001', '', 1001000, 'Rua das Flores', '10', '', 'Centro', 'São Paulo', 'SP'),
    (102, 'Bruno Lima', '23456789012', '', '(19) 91234-0002', '', 13010000, 'Avenida Brasil', '200', 'Apto 3', 'Cambuí', 'Campinas', 'SP'),
    (103, 'Carla Dias', '34567890123', '', '(31) 91234-0003', '', 30110000, 'Rua da Bahia', '35', '', 'Funcionários', 'Belo Horizonte', 'MG'),
    (104, 'Daniel Rocha', '45678901234', '', '(11) 91234-0004', '', 1310000, 'Avenida Paulista', '1500', '', 'Bela Vista', 'São Paulo', 'SP'),
    (105, 'Despachos Expresso Ltda', '12345678000190', '', '(11) 3333-0005', '', 1101000, 'Rua do Porto', '5', '', 'Brás', 'São Paulo', 'SP');
INSERT INTO dmcteos.clientes SELECT Cliente, Nome, CPFCNPJ FROM dmjanus.clientes;

INSERT INTO dmcteos.viagens VALUES
    (1, '2026-12-20 07:00:00', '2026-12-22 18:00:00', 3550308, 3106200, 0),
    (2, '2026-12-23 22:00:00', '2026-12-26 20:00:00', 3550308, 4106902, 0),
    (3, '2026-12-01 08:00:00', '2026-12-03 19:00:00', 3550308, 3304557, 1);

INSERT INTO dmcteos.viagens_roteiro VALUES
    (1, 3509502, 1),
    (1, 3170206, 2);

INSERT INTO dmcteos.viagens_lugares
    (Viagem, Poltrona, Tipo, Reservada, Confirmada, Cliente, Embarque, Local, Operador, DataHora, Valor) VALUES
    (1, 1, 'DP', 1, 1, 101, 3550308, 'Rodoviária Tietê', 1, '2026-12-10 09:30:00', 250.00),
    (1, 2, 'CP', 1, 1, 102, 3509502, 'Rodoviária Campinas', 1, '2026-12-11 10:00:00', 220.00),
    (1, 3, 'RP', 1, 0, 103, 3550308, 'Rodoviária Tietê', 1, '2026-12-12 11:15:00', 250.00),
    (1, 4, 'FP', 1, 1, 104, 0, 'Rodoviária Tietê', 1, '2026-12-12 12:00:00', 0.00),
    (2, 1, 'VP', 1, 1, 101, 3550308, 'Rodoviária Tietê', 1, '2026-12-13 08:00:00', 180.00);

INSERT INTO dmcteos.viagens_volumes
    (Viagem, Cliente, ChaveNFe, Volumes, Peso, Valor, Entrega, Local, Despacho, DataHora, NomeDespacho, CodigoLocal, LocalAtual) VALUES
    (1, 101, 'NF-1001', 2, 5.500, 120.00, 3106200, 'Rodoviária BH', 105, '2026-12-15 14:00:00', 'Despachos Expresso Ltda', 0, 'Origem'),
    (1, 101, 'NF-1002', 1, 2.250, 80.00, 3106200, 'Rodoviária BH', 0, '2026-12-15 14:05:00', '', 0, 'Origem');
